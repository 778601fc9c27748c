/*
 * Holds int identifiers for text entries as public static final fields, which callers read
 * directly because the class has no methods or state. Most fields have a constant initializer, so
 * they are compile-time constants that javac copies into each class that uses them. Three are
 * blank finals that the static block at the end fills in, so their values are read from this class
 * at run time. Names are declared in character-code order, and values rise strictly in that same
 * order, so no two fields share a value.
 */
package app.res;

public final class StringIds {
  /**
   * Lowest value in the class. Values run from 2131689473 to 2131689608 and lie wholly above the
   * range in ViewIds, so an id from one class never equals an id from the other.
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

  public static final int abc_toolbar_collapse_description = 2131689499;

  /**
   * Blank final with no initializer, so it is not a constant expression and cannot be a switch
   * case label. The static block must assign it exactly once or the class fails to compile. Its
   * value, 2131689500, falls between abc_toolbar_collapse_description at 2131689499 and
   * appbar_scrolling_view_behavior at 2131689501.
   */
  public static final int app_name;

  public static final int appbar_scrolling_view_behavior = 2131689501;

  /**
   * Values are not one apart here: the run jumps from 2131689501 to 2131689538, so adding one to a
   * neighbour's value does not give the next declared field.
   */
  public static final int bottom_sheet_behavior = 2131689538;

  public static final int character_counter_content_description = 2131689539;

  public static final int character_counter_overflowed_content_description = 2131689540;

  public static final int character_counter_pattern = 2131689541;

  public static final int chip_text = 2131689542;

  public static final int clear_text_end_icon_content_description = 2131689543;

  /**
   * A double underscore sorts before a letter, which puts these three before easy_build_type,
   * whose value 2131689547 comes right after theirs.
   */
  public static final int easy__str_loading_empty_retry = 2131689544;

  public static final int easy__str_loading_error_retry = 2131689545;

  public static final int easy__str_loading_net_error_retry = 2131689546;

  /**
   * Also assigned in the static block, so callers read 2131689547 from this class at run time
   * instead of having it copied into them.
   */
  public static final int easy_build_type;

  public static final int error_icon_content_description = 2131689548;

  public static final int exposed_dropdown_menu_content_description = 2131689549;

  public static final int fab_transformation_scrim_behavior = 2131689550;

  public static final int fab_transformation_sheet_behavior = 2131689551;

  public static final int hide_bottom_view_on_scroll_behavior = 2131689553;

  public static final int icon_content_description = 2131689554;

  public static final int mtrl_badge_numberless_content_description = 2131689563;

  public static final int mtrl_chip_close_icon_content_description = 2131689564;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131689565;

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
   * Third blank final, set to 2131689604, which sits between path_password_strike_through at
   * 2131689601 and search_menu_title at 2131689607.
   */
  public static final int product_category;

  public static final int search_menu_title = 2131689607;

  /**
   * Highest value in the class, 2131689608, ending the ascending run.
   */
  public static final int status_bar_notification_info_overflow = 2131689608;

  static {
    // Runs once, when the class is initialised, which the first read of any of these three fields
    // triggers. Reading a field with a constant initializer uses the copied value and does not
    // initialise the class.
    app_name = 2131689500;
    easy_build_type = 2131689547;
    product_category = 2131689604;
  }
}
