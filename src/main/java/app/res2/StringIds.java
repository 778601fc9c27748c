/*
 * Holds a flat list of int id constants, one public static final field per name, with no methods.
 * The fields are declared in name order, and their values rise in the same order. One exception in
 * form: app_name is a blank final set in the static block, while every other field has its value
 * inline. The inline fields are constant variables under the Java language rules, so classes that
 * read them keep the value they were built with. app_name is read from this class at run time.
 */
package app.res2;

/**
 * The class declares no constructor, so Java supplies a public no-argument one. All the data lives
 * in static fields, so an instance adds nothing.
 */
public final class StringIds {

    /**
     * This is the lowest value in the class. Each later field has a higher value than the one
     * before.
     */
    public static final int abc_action_bar_home_description = 2131689473;

    public static final int abc_action_bar_up_description = 2131689474;

    public static final int abc_action_menu_overflow_description = 2131689475;

    public static final int abc_action_mode_done = 2131689476;

    public static final int abc_activity_chooser_view_see_all = 2131689477;

    public static final int abc_activitychooserview_choose_application = 2131689478;

    public static final int abc_capital_off = 2131689479;

    public static final int abc_capital_on = 2131689480;

    public static final int abc_menu_alt_shortcut_label = 2131689481;

    public static final int abc_menu_ctrl_shortcut_label = 2131689482;

    public static final int abc_menu_delete_shortcut_label = 2131689483;

    public static final int abc_menu_enter_shortcut_label = 2131689484;

    public static final int abc_menu_function_shortcut_label = 2131689485;

    public static final int abc_menu_meta_shortcut_label = 2131689486;

    public static final int abc_menu_shift_shortcut_label = 2131689487;

    public static final int abc_menu_space_shortcut_label = 2131689488;

    public static final int abc_menu_sym_shortcut_label = 2131689489;

    public static final int abc_prepend_shortcut_label = 2131689490;

    public static final int abc_search_hint = 2131689491;

    public static final int abc_searchview_description_clear = 2131689492;

    public static final int abc_searchview_description_query = 2131689493;

    public static final int abc_searchview_description_search = 2131689494;

    public static final int abc_searchview_description_submit = 2131689495;

    public static final int abc_searchview_description_voice = 2131689496;

    public static final int abc_shareactionprovider_share_with = 2131689497;

    public static final int abc_shareactionprovider_share_with_application = 2131689498;

    /**
     * The abc_ fields run without a gap from 2131689473 to 2131689499. The next number,
     * 2131689500, goes to app_name.
     */
    public static final int abc_toolbar_collapse_description = 2131689499;

    /**
     * Because this field has no initializer, it isn't a constant variable. It can't be used as a
     * switch case label or an annotation value. Reading it triggers this class's static
     * initialization, which reading the other fields does not.
     */
    public static final int app_name;

    /**
     * The values continue one step above app_name's 2131689500, so the order holds across the
     * blank final.
     */
    public static final int appbar_scrolling_view_behavior = 2131689501;

    public static final int appdownloader_button_cancel_download = 2131689502;

    public static final int appdownloader_button_queue_for_wifi = 2131689503;

    public static final int appdownloader_button_start_now = 2131689504;

    public static final int appdownloader_download_percent = 2131689505;

    public static final int appdownloader_download_remaining = 2131689506;

    public static final int appdownloader_download_unknown_title = 2131689507;

    public static final int appdownloader_duration_hours = 2131689508;

    public static final int appdownloader_duration_minutes = 2131689509;

    public static final int appdownloader_duration_seconds = 2131689510;

    public static final int appdownloader_label_cancel = 2131689511;

    public static final int appdownloader_label_ok = 2131689512;

    public static final int appdownloader_notification_download = 2131689513;

    public static final int appdownloader_notification_download_complete_open = 2131689514;

    public static final int appdownloader_notification_download_complete_with_install = 2131689515;

    public static final int appdownloader_notification_download_complete_without_install = 2131689516;

    public static final int appdownloader_notification_download_delete = 2131689517;

    public static final int appdownloader_notification_download_failed = 2131689518;

    public static final int appdownloader_notification_download_install = 2131689519;

    public static final int appdownloader_notification_download_open = 2131689520;

    public static final int appdownloader_notification_download_pause = 2131689521;

    public static final int appdownloader_notification_download_restart = 2131689522;

    public static final int appdownloader_notification_download_resume = 2131689523;

    public static final int appdownloader_notification_download_space_failed = 2131689524;

    public static final int appdownloader_notification_downloading = 2131689525;

    public static final int appdownloader_notification_need_wifi_for_size = 2131689526;

    public static final int appdownloader_notification_paused_in_background = 2131689527;

    public static final int appdownloader_notification_prepare = 2131689528;

    public static final int appdownloader_notification_request_btn_no = 2131689529;

    public static final int appdownloader_notification_request_btn_yes = 2131689530;

    public static final int appdownloader_notification_request_message = 2131689531;

    public static final int appdownloader_notification_request_title = 2131689532;

    public static final int appdownloader_tip = 2131689533;

    public static final int appdownloader_wifi_recommended_body = 2131689534;

    public static final int appdownloader_wifi_recommended_title = 2131689535;

    public static final int appdownloader_wifi_required_body = 2131689536;

    public static final int appdownloader_wifi_required_title = 2131689537;

    public static final int bottom_sheet_behavior = 2131689538;

    public static final int character_counter_content_description = 2131689539;

    public static final int character_counter_overflowed_content_description = 2131689540;

    public static final int character_counter_pattern = 2131689541;

    public static final int chip_text = 2131689542;

    public static final int clear_text_end_icon_content_description = 2131689543;

    /**
     * easy__str_ names sort ahead of easy_build_type because '_' comes before 'b' in character
     * order.
     */
    public static final int easy__str_loading_empty_retry = 2131689544;

    public static final int easy__str_loading_error_retry = 2131689545;

    public static final int easy__str_loading_net_error_retry = 2131689546;

    /**
     * Renaming a field breaks only source that names it. The value stays in any class already
     * built against the old inline constant.
     */
    public static final int easy_build_type = 2131689547;

    public static final int error_icon_content_description = 2131689548;

    public static final int exposed_dropdown_menu_content_description = 2131689549;

    public static final int fab_transformation_scrim_behavior = 2131689550;

    public static final int fab_transformation_sheet_behavior = 2131689551;

    /**
     * The value jumps from 2131689551 to 2131689553. 2131689552 belongs to no field here, so code
     * can't reach a neighbour by adding 1 to an id.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131689553;

    public static final int icon_content_description = 2131689554;

    /**
     * The value jumps from 2131689554 to 2131689563, and the eight numbers between have no field
     * here.
     */
    public static final int mtrl_badge_numberless_content_description = 2131689563;

    public static final int mtrl_chip_close_icon_content_description = 2131689564;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131689565;

    /**
     * The mtrl_picker_ fields run without a gap from 2131689566 to 2131689596.
     */
    public static final int mtrl_picker_a11y_next_month = 2131689566;

    public static final int mtrl_picker_a11y_prev_month = 2131689567;

    public static final int mtrl_picker_announce_current_selection = 2131689568;

    public static final int mtrl_picker_cancel = 2131689569;

    public static final int mtrl_picker_confirm = 2131689570;

    public static final int mtrl_picker_date_header_selected = 2131689571;

    public static final int mtrl_picker_date_header_title = 2131689572;

    public static final int mtrl_picker_date_header_unselected = 2131689573;

    public static final int mtrl_picker_day_of_week_column_header = 2131689574;

    public static final int mtrl_picker_invalid_format = 2131689575;

    public static final int mtrl_picker_invalid_format_example = 2131689576;

    public static final int mtrl_picker_invalid_format_use = 2131689577;

    public static final int mtrl_picker_invalid_range = 2131689578;

    public static final int mtrl_picker_navigate_to_year_description = 2131689579;

    public static final int mtrl_picker_out_of_range = 2131689580;

    public static final int mtrl_picker_range_header_only_end_selected = 2131689581;

    public static final int mtrl_picker_range_header_only_start_selected = 2131689582;

    public static final int mtrl_picker_range_header_selected = 2131689583;

    public static final int mtrl_picker_range_header_title = 2131689584;

    public static final int mtrl_picker_range_header_unselected = 2131689585;

    public static final int mtrl_picker_save = 2131689586;

    public static final int mtrl_picker_text_input_date_hint = 2131689587;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131689588;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131689589;

    public static final int mtrl_picker_text_input_day_abbr = 2131689590;

    public static final int mtrl_picker_text_input_month_abbr = 2131689591;

    public static final int mtrl_picker_text_input_year_abbr = 2131689592;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131689593;

    public static final int mtrl_picker_toggle_to_day_selection = 2131689594;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131689595;

    public static final int mtrl_picker_toggle_to_year_selection = 2131689596;

    public static final int password_toggle_content_description = 2131689597;

    public static final int path_password_eye = 2131689598;

    public static final int path_password_eye_mask_strike_through = 2131689599;

    public static final int path_password_eye_mask_visible = 2131689600;

    public static final int path_password_strike_through = 2131689601;

    /**
     * 2131689602 and 2131689603 are skipped before this field.
     */
    public static final int product_category = 2131689604;

    /**
     * 2131689605 and 2131689606 are skipped before this field.
     */
    public static final int search_menu_title = 2131689607;

    /**
     * The next field's value is 2131689638, so the 29 numbers from 2131689609 to 2131689637 have
     * no field here.
     */
    public static final int status_bar_notification_info_overflow = 2131689608;

    /**
     * The tt_ fields start here and run without a gap up to tt_will_play at 2131689673.
     */
    public static final int tt_00_00 = 2131689638;

    public static final int tt_ad = 2131689639;

    public static final int tt_ad_logo_txt = 2131689640;

    public static final int tt_app_name = 2131689641;

    public static final int tt_auto_play_cancel_text = 2131689642;

    public static final int tt_cancel = 2131689643;

    public static final int tt_comment_num = 2131689644;

    public static final int tt_comment_num_backup = 2131689645;

    public static final int tt_comment_score = 2131689646;

    public static final int tt_confirm_download = 2131689647;

    public static final int tt_confirm_download_have_app_name = 2131689648;

    public static final int tt_dislike_header_tv_back = 2131689649;

    public static final int tt_dislike_header_tv_title = 2131689650;

    public static final int tt_full_screen_skip_tx = 2131689651;

    public static final int tt_label_cancel = 2131689652;

    public static final int tt_label_ok = 2131689653;

    public static final int tt_no_network = 2131689654;

    public static final int tt_permission_denied = 2131689655;

    public static final int tt_request_permission_descript_external_storage = 2131689656;

    public static final int tt_request_permission_descript_location = 2131689657;

    public static final int tt_request_permission_descript_read_phone_state = 2131689658;

    public static final int tt_reward_screen_skip_tx = 2131689659;

    public static final int tt_splash_skip_tv_text = 2131689660;

    public static final int tt_tip = 2131689661;

    public static final int tt_unlike = 2131689662;

    public static final int tt_video_bytesize = 2131689663;

    /**
     * Java names are case sensitive, so tt_video_bytesize_M and tt_video_bytesize_MB are separate
     * fields with separate values.
     */
    public static final int tt_video_bytesize_M = 2131689664;

    public static final int tt_video_bytesize_MB = 2131689665;

    public static final int tt_video_continue_play = 2131689666;

    public static final int tt_video_dial_phone = 2131689667;

    public static final int tt_video_download_apk = 2131689668;

    public static final int tt_video_mobile_go_detail = 2131689669;

    public static final int tt_video_retry_des_txt = 2131689670;

    public static final int tt_video_without_wifi_tips = 2131689671;

    public static final int tt_web_title_default = 2131689672;

    /**
     * This is the highest value in the class and the last field. A new name that sorts after it
     * would extend the order at the end.
     */
    public static final int tt_will_play = 2131689673;

    static {
        // This is the only assignment to app_name, made once when the class is initialized. Its
        // value, 2131689500, sits between abc_toolbar_collapse_description and
        // appbar_scrolling_view_behavior, keeping the rising order.
        app_name = 2131689500;
    }
}
